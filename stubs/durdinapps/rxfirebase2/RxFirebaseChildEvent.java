// Stand-in for RxFirebase2's RxFirebaseChildEvent: one child event as a value.
package durdinapps.rxfirebase2;

public class RxFirebaseChildEvent<T> {
    public enum EventType { ADDED, CHANGED, REMOVED, MOVED }
    public RxFirebaseChildEvent(String key, T value, String previousChildName, EventType eventType) {}
}
