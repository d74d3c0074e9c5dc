package ab.galtarex.media;

import android.net.Uri;

public interface UriResolver {

    Uri resolve(String filePath);

}
