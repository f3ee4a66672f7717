package com.beldavio.common.activity

/**
 * Base of the fragment-hosting screens (KMyFragActivity): the same layout, title, keyboard and
 * result handling as KBaseActivity.
 */
abstract class KBaseFragActivity(layoutId: Int) : KBaseActivity(layoutId)
