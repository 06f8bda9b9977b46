// Stand-in for Realm (native engine can't load on the JVM).
package io.realm;

public interface e2 {
    boolean C1();
    void E0(boolean v);
    String g();
    String b0();
    void X(String v);
    void d(String v);
}
