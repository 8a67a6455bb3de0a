/*
 * Pairs a document id with its position; Gson maps both fields to the JSON keys docId and
 * position.
 */
package news.subject;

import com.google.gson.annotations.SerializedName;

public final class DocPosition {
    @SerializedName("docId")
    private String docId;
    @SerializedName("position")
    private int position;

    public DocPosition(String docId, int position) {
        this.docId = docId;
        this.position = position;
    }
}
