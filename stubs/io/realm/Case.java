// Stand-in for Realm (native engine can't load on the JVM).
package io.realm;

public enum Case { INSENSITIVE }
