package com.zentatec.ngx.map;

/** class that will be executed on UI thread to hide the callout view*/
class MapRenderer$3 implements Runnable{
			/**
			 * Hiding touches the view, so this must run on the UI thread.
			 */
			private SKCalloutView calloutView;
			MapRenderer$3(SKCalloutView view){
				calloutView= view;
			}
                    @Override
                    public void run() {
                       calloutView.hide();
                    }
                };
