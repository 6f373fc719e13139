// Stand-in for the message runtime's lite message base: default instances, builder requests, list copies.
package ads.media;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseMessage {
    public static final Map<Class, BaseMessage> defaultInstanceMap = new ConcurrentHashMap<>();

    public static void registerDefaultInstance(Class messageClass, BaseMessage defaultInstance) {
        defaultInstanceMap.put(messageClass, defaultInstance);
    }

    // Operations are numbered from 1: 1 is-initialized, 2 set-memoized, 3 message info, 4 new instance,
    // 5 new builder, 6 default instance, 7 parser.
    protected abstract Object dynamicMethod(int op, Object firstArg, Object secondArg);

    public Object createBuilder() {
        return dynamicMethod(5, null, null);
    }

    // A mutable copy with room to grow: capacity 10 for an empty list, else twice its size.
    public static IntSequence mutableCopy(IntSequence list) {
        int size = list.size();
        IntArraySequence copy = new IntArraySequence(size == 0 ? 10 : size * 2);
        for (int i = 0; i < size; i++) {
            copy.add(list.getInt(i));
        }
        return copy;
    }
}
