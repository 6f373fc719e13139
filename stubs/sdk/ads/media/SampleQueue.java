// Stand-in for the media library's sample queue: sample metadata plus the data in linked 65536-byte allocations.
package ads.media;

public final class SampleQueue {
    public final SampleInfoQueue infoQueue = new SampleInfoQueue();
    public final SampleExtrasHolder extrasHolder = new SampleExtrasHolder();
    public final ParsableByteArray scratch = new ParsableByteArray();
    public final Allocator allocator;
    public Format downstreamFormat;
    // The first node not yet released; the last node is an empty one that writing fills next.
    public AllocationNode firstAllocationNode;

    public SampleQueue(Allocator allocator) {
        this.allocator = allocator;
        this.firstAllocationNode = new AllocationNode(0);
    }

    // Copies length bytes of the stream from absolutePosition on into target, across node boundaries.
    public void readData(long absolutePosition, byte[] target, int length) {
        AllocationNode node = this.firstAllocationNode;
        while (absolutePosition >= node.endPosition) {
            node = node.next;
        }
        int copied = 0;
        while (copied < length) {
            int toCopy = (int) Math.min(length - copied, node.endPosition - absolutePosition);
            System.arraycopy(node.allocation.data, (int) (absolutePosition - node.startPosition), target, copied, toCopy);
            copied += toCopy;
            absolutePosition += toCopy;
            if (absolutePosition == node.endPosition) {
                node = node.next;
            }
        }
    }

    // Releases the allocations that end at or before absolutePosition.
    public void dropDownstreamTo(long absolutePosition) {
        while (this.firstAllocationNode.allocation != null && absolutePosition >= this.firstAllocationNode.endPosition) {
            this.allocator.release(this.firstAllocationNode.allocation);
            this.firstAllocationNode.allocation = null;
            this.firstAllocationNode = this.firstAllocationNode.next;
        }
    }
}
