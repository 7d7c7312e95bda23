package base

import app.taltavan.HiltBottomSheet

/** The app's bottom sheets: Hilt's glue, each sheet giving its own inject method. */
abstract class BaseBottomSheetDialogFragment : HiltBottomSheet()
