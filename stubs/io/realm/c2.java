// Stand-in for Realm (native engine can't load on the JVM).
package io.realm;

public interface c2 {
    int B0();
    void X(String v);
    String b0();
    String g();
    void d(String v);
    void j0(int v);
}
