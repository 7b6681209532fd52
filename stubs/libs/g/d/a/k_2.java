// Stand-in under the caller's obfuscated name g.d.a.k_2: the library behind App.onCreate's
// k_2.i(true) can't be told from the app, so this only keeps the flag it is given.
package g.d.a;

public class k_2 {
    private static boolean flag;

    public static void i(boolean value) {
        flag = value;
    }
}
