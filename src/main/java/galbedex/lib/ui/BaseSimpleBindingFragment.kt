/*
 * Inflates getLayoutId() through DataBindingUtil in onCreateView and returns its root, so binding
 * is only set from then on.
 */
package galbedex.lib.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

/**
 * A fragment whose view is the data-binding layout getLayoutId().
 */
abstract class BaseSimpleBindingFragment<B : ViewDataBinding> : Fragment() {
    lateinit var binding: B

    abstract fun getLayoutId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        // Uses the view's lifecycle owner, so bound observers stop when the view is destroyed,
        // even while the fragment lives on.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }
}
