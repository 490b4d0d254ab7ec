package com.elsalia.entity.action;

import android.databinding.BaseObservable;

/**
 * Base of the per-parcel action types (analysis, planting, tillage, fertilization, irrigation,
 * fito, harvest). It is observable so the layouts can bind to a concrete action. It declares no
 * fields: the action is serialised with a plain Gson, so any field here would be sent as well.
 */
public class Action extends BaseObservable {
	
	public Action() {
		
	}
}
