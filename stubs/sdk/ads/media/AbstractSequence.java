// Stand-in for the message runtime's base of repeated field lists: a list is mutable until frozen.
package ads.media;

public abstract class AbstractSequence {
    public boolean isMutable = true;
}
