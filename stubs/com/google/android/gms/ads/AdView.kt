// Stand-in for Google Mobile Ads' banner view (an ad service that no registry here serves): a plain View.
package com.google.android.gms.ads

import android.content.Context
import android.view.View

class AdView(context: Context) : View(context)
