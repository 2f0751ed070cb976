package app.task;

import java.io.File;

import app.billing.FileSelectCallback;
import app.bridge.FilePickerCallback;
import app.bridge.WebResultCallback;

/**
 * Kind 16: the download answer of FilePickerCallback's save path (below API 29), told to the page
 * for the picker's request as onSaveFile's answers are.
 */
public final class QueryParams implements FileSelectCallback {
    public final int kind;
    public final FilePickerCallback picker;

    public QueryParams(int kind, FilePickerCallback picker) {
        this.kind = kind;
        this.picker = picker;
    }

    @Override
    public void onFileSelected(File selectedFile) {
        new WebResultCallback(picker.activity, picker.channel).onFileSelected(selectedFile);
    }

    @Override
    public void onSelectFailed(String errorMessage) {
        new WebResultCallback(picker.activity, picker.channel).onSelectFailed(errorMessage);
    }
}
