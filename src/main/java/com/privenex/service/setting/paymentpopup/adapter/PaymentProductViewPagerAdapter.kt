/*
 * Supplies two purchase pages to a ViewPager. Position 0 inflates the Smart page and every other
 * position inflates the Pro page, and both are bound to the same shared PurchaseViewModel.
 * instantiateItem adds the page root to the container and returns that root as the page key, and
 * destroyItem later removes it again. getPageTitle supplies the labels that a connected tab layout
 * shows.
 */
package com.privenex.service.setting.paymentpopup.adapter

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.privenex.office.link.R
import com.privenex.office.link.databinding.ItemPaymentProPageBinding
import com.privenex.office.link.databinding.ItemPaymentSmartPageBinding
import com.privenex.service.setting.paymentpopup.viewmodel.PurchaseViewModel

class PaymentProductViewPagerAdapter(val context: Context, private val purchaseViewModel: PurchaseViewModel): PagerAdapter() {
    private val images = intArrayOf(R.drawable.t_intro_img_01, R.drawable.t_intro_img_02)
    private val titles = arrayOf("Smart", "Pro")
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    /**
     * The count comes from the two-entry images array, which keeps it equal to the number of
     * titles.
     */
    override fun getCount(): Int {
        return images.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        val itemView : View

        if (position == 0) {
            val smartPageBinding = ItemPaymentSmartPageBinding.inflate(LayoutInflater.from(context), container, false)
            smartPageBinding.setViewModel(purchaseViewModel)
           container.addView(smartPageBinding.root)
            itemView = smartPageBinding.root
        }
        else {
            val proPageBinding = ItemPaymentProPageBinding.inflate(LayoutInflater.from(context), container, false)
            proPageBinding.setViewModel(purchaseViewModel)
            container.addView(proPageBinding.root)
            itemView = proPageBinding.root
        }
        return itemView
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // The cast requires both page layouts to have a LinearLayout root, because instantiateItem
        // returns that root as the key.
        container.removeView(obj as LinearLayout)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }

}
