// Stand-in for the ads SDK's list element type that NonNullListFilter filters.
package ads.media;

public class Item {
}
