package app.taltavan.ui.home.profileTabFragments

import adapter.PhotoAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.taltavan.common.utils.custom.mediaslider.ImageAndVideoActivity
import app.taltavan.data.model.MediaFile
import app.taltavan.ui.user.UserViewModel
import shared.FragmentCallback

/** The profile's photo tab. With a header row, photo n of the list is media n + 1 of the profile. */
class PhotosFragment : Fragment() {
    val hasHeader = MutableLiveData(false)

    /** The photos shown, one a row; a tap opens the profile's media there. */
    val photos = ArrayList<MediaFile>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = PhotoAdapter(photos, FragmentCallback(this@PhotosFragment))
        }

    fun show(files: List<MediaFile>) {
        photos.clear()
        photos.addAll(files)
        (view as RecyclerView?)?.adapter?.notifyDataSetChanged()
    }

    /** The media screen returns the id of a picture request withdrawn there, which the server then drops. */
    private val media = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        result.data?.getLongExtra("deleteRequestId", 0)?.takeIf { result.resultCode == Activity.RESULT_OK && it != 0L }
            ?.let { ViewModelProvider(requireActivity())[UserViewModel::class.java].deletePendingProfilePic(it) }
    }

    fun openMedia(position: Int) {
        media.launch(Intent(requireContext(), ImageAndVideoActivity::class.java).putExtra("position", position))
    }
}
