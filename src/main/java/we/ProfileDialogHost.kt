package we

import android.content.Context
import android.widget.PopupWindow

/** The popup that hosts the profile dialog; posted updates re-lay it out. */
class ProfileDialogHost(context: Context) : PopupWindow(context)
