package com.zentatec.ngx.map;

import android.view.View;

/**
 * Runnable that will be executed on the UI thread to show the callout view
 */
class MapRenderer$4 implements Runnable {
			/**
			 * The view is shown by visibility only, so this must run on the UI thread.
			 */
			private SKCalloutView calloutView;
			MapRenderer$4(SKCalloutView view){
				calloutView= view;
			}

                    @Override
                    public void run() {
                        calloutView.setVisibility(View.VISIBLE);
                    }
                };
