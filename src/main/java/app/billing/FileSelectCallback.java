package app.billing;

import com.common.tool.HttpUtil;

import java.io.File;

/**
 * Interface used to return the result of file selection.
 */
public interface FileSelectCallback extends HttpUtil.OnDownloadCompleteListener {
	@Override
	default void onDownloadComplete(File file) {
		onFileSelected(file);
	}

	@Override
	default void onDownloadFailed(String errorMessage) {
		onSelectFailed(errorMessage);
	}

	/**
	 * Called when a file has been selected.
	 *
	 * @param selectedFile The File object representing the selected file.
	 */
	void onFileSelected(File selectedFile);

	/**
	 * Called when file selection fails.
	 *
	 * @param errorMessage A message describing the error.
	 */
	void onSelectFailed(String errorMessage);
}
