package cloud;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the cloud file store that the app sends pictures and videos to (its SDK can't be had
 * here): each file goes as a multipart POST to the stub API server's "upload" path, which keeps it
 * and answers the URL it is served back under.
 */
public final class CloudStorage {
    private static final OkHttpClient client = new OkHttpClient();

    private CloudStorage() {
    }

    /** Stores the file under the folder; returns its URL. */
    public static String upload(String baseUrl, String folder, File file) throws IOException {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("folder", folder)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        try (Response response = client.newCall(new Request.Builder().url(baseUrl + "upload").post(body).build()).execute()) {
            String text = response.body() == null ? "" : response.body().string();
            if (!response.isSuccessful()) {
                throw new IOException("upload failed: " + response.code() + " " + text);
            }
            return new JSONObject(text).getString("url");
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
