// Stand-in for the obfuscated weather client: told the result of a query, null when the place is
// unknown or the weather server can't be reached.
package b.a.a.a.a;

public interface j {
    void a(d info);
}
