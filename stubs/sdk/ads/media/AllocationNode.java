// Stand-in for the media library's allocation node: 65536 bytes of the stream, linked to the next node.
package ads.media;

public final class AllocationNode {
    public final long startPosition;
    public final long endPosition;
    public Allocation allocation;
    public AllocationNode next;

    public AllocationNode(long startPosition) {
        this.startPosition = startPosition;
        this.endPosition = startPosition + 65536;
    }
}
