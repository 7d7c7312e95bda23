package app.taltavan.common.utils.custom.mediaslider;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The profile's photos and videos, from the one at the "position" extra; a pending picture's
 * request can be withdrawn, which returns its id to the caller as "deleteRequestId".
 */
public class ImageAndVideoActivity extends AppCompatActivity {
}
