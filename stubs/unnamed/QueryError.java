// Stand-in for Firebase's DatabaseError (the in-process database never cancels a listener).
package unnamed;

public class QueryError {
}
