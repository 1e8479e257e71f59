// Stand-in for the obfuscated weather client (a place-name weather lookup library that no
// registry serves; its web service is gone): the search mode. Only PLACE_NAME is queried here.
package b.a.a.a.a;

public enum g {
    GPS, PLACE_NAME
}
