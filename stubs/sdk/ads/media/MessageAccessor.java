// Stand-in for the message runtime's marker interface of a message's read side.
package ads.media;

public interface MessageAccessor {
}
