package unnamed;

import androidx.activity.result.contract.ActivityResultContracts;

/** The system folder picker contract (ACTION_OPEN_DOCUMENT_TREE) under the name MainActivity uses. */
public class Q0 extends ActivityResultContracts.OpenDocumentTree {
}
