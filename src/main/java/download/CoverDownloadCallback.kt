package download

import id.weldelin.kbk708660a.utilities.CoverDownloader
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import okio.buffer
import okio.sink

/**
 * OkHttp [Callback] that writes a successful response body to the downloader's cover file
 */
class CoverDownloadCallback(val downloader: CoverDownloader) : Callback {
	override fun onFailure(call: Call, e: IOException) {
	}
	
	override fun onResponse(call: Call, response: Response) {
		// Only a 2xx response carrying a body is written; any other response leaves the cover file
		// untouched.
		if (response.isSuccessful && response.body != null) {
			try {
				// writeAll streams the whole body into the buffered sink, and close flushes the
				// remaining buffered bytes to the cover file.
				downloader.coverFile.sink().buffer().use {
					it.writeAll(response.body!!.source())
				}
			} catch (e: Exception) {
				// a body that broke off leaves no partial cover file behind
				downloader.coverFile.delete()
			}
		}
		response.close()
	}
}
