package ab.galtarex.media;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public abstract class BaseUriResolver implements UriResolver {

    protected Context context;

    public BaseUriResolver(Context context) {
        this.context = context;
    }

    public Uri resolveFile(File file) {
        return resolve(file.getAbsolutePath());
    }

}
