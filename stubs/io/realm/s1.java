// Stand-in for Realm (native engine can't load on the JVM).
package io.realm;

public interface s1 {
    String l1();
    double c1();
    double A1();
    String d0();
    String E1();
    String W1();
    void u0(String v);
    void Q1(double v);
    void s1(double v);
    void M(String v);
    void u1(String v);
    void q1(String v);
}
