// Stand-in for the obfuscated weather client: its failure listener. The app's panels implement it
// and register themselves, but they handle a failure as the null result of j, so the stand-in
// calls nothing on it.
package b.a.a.a.a;

public interface k {
}
