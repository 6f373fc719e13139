package ads.media;

/**
 * A transformer of given data or object.
 */
public interface Transformer {
    /**
     * Transform the given input.
     *
     * @param input the input of the transformation.
     * @return the output.
     */
    Object transform(final Object input);
}
