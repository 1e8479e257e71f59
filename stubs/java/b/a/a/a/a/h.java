// Stand-in for the obfuscated weather client: the temperature unit of the answers.
package b.a.a.a.a;

public enum h {
    FAHRENHEIT, CELSIUS
}
