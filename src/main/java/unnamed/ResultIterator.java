package unnamed;

/**
 * Returns results through fetch with QueryParams, then through next.
 */
public interface ResultIterator {
    Object fetch(QueryParams queryParams);

    Object next();
}
