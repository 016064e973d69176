/*
 * Listener for begin, tick, index, name, event, timed, handle, end and release notifications;
 * Handle, Payload and Tag are empty marker types.
 */
package ze.events;

public interface EventListener {
    void onBegin();
    void onTick(float delta);
    void onIndex(int index);
    void onName(String name);
    void onEvent(String name, double value, Payload payload);
    void onTimed(String name, long time);
    void onHandle(Handle handle);
    void onEnd();
    void onRelease(Handle handle);

    public interface Handle {
    }

    public interface Payload {
    }

    public interface Tag {
    }
}
