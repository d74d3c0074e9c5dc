package ab.galtarex.media;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

public class ImageUriResolver extends BaseUriResolver {

    public ImageUriResolver(Context context) {
        super(context);
    }

    public Uri getContentUri() {
        return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }

    @Override
    public Uri resolve(String filePath) {
        final ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, filePath);
        return context.getContentResolver().insert(getContentUri(), values);
    }

    public boolean delete(String imageFilePath) {
        return context.getContentResolver().delete(getContentUri(),
                                                   MediaStore.MediaColumns.DATA + "=?",
                                                   new String[]{imageFilePath}) > 0;
    }

}
