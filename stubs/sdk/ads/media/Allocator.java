// Stand-in for the media library's allocator that sample queues hand read allocations back to.
package ads.media;

public interface Allocator {
    void release(Allocation allocation);
}
