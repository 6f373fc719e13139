// Stand-in for the message runtime's repeated int field list.
package ads.media;

public interface IntSequence {
    int size();

    int getInt(int index);
}
