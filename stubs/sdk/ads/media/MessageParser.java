// Stand-in for the message runtime's parser interface.
package ads.media;

public interface MessageParser {
}
