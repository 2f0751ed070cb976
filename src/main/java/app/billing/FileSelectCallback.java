package app.billing;

import java.io.File;

/**
 * Interface used to return the result of file selection.
 */
public interface FileSelectCallback {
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
