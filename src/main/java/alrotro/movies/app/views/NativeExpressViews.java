/*
 * Shows a small ad slot that starts loading ads as soon as the view is built. It tries Facebook
 * native ads and Google banners one after another until one succeeds. Load first checks a resource
 * switch: when it is off, Load empties the Facebook container. When it is on, the "ads" preference
 * picks a Facebook-first chain of nine attempts or a Google-first chain of fifteen. Each next
 * attempt is started only from the previous attempt's failure callback, so a chain stops at the
 * first success or after its last failure, and no caller is told either way.
 */
package alrotro.movies.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.NativeAdLayout;
import com.google.android.ads.nativetemplates.TemplateView;
import com.alrotro.show.R;

import alrotro.movies.app.ultis.FacebookNative;
import alrotro.movies.app.ultis.GoogleBannerADs;
import alrotro.movies.app.ultis.Prefs;

public class NativeExpressViews extends RelativeLayout
{
    /**
     * The constructor's context, which Load uses for the preference read and the ad id strings.
     */
    private Context mcontext;
    private LayoutInflater mInflater;
    private View view_ads;
    /**
     * Handed to every Facebook attempt together with the inflated root view_ads, and emptied when
     * ads are switched off.
     */
    NativeAdLayout nativeAdContainer;
    /**
     * Container handed to every Google banner attempt.
     */
    LinearLayout content;
    TemplateView templateView;
    FrameLayout content_ads;

    /**
     * mcontext and mInflater are set before initView because initView inflates with mInflater and
     * then runs Load, which reads mcontext, so swapping the order would leave mcontext null when
     * Load uses it.
     */
    public NativeExpressViews(Context context) {
        super(context);
        this.mcontext = context;
        mInflater = LayoutInflater.from(context);
        initView(null);
    }

    public NativeExpressViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mcontext = context;
        mInflater = LayoutInflater.from(context);
        initView(attrs);
    }

    public NativeExpressViews(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mcontext = context;
        mInflater = LayoutInflater.from(context);
        initView(attrs);
    }

    // Each failed ad source falls back to the next one in a fixed chain of Facebook and Google ads
    public void Load()
    {
        // R.string.ads is a resource switch, and only the exact text "1" enables ads, while any
        // other value takes the else branch that clears nativeAdContainer.
        if(getResources().getString(R.string.ads).equals("1"))
        {
// The runtime "ads" preference picks the order: unset or "1" starts with Facebook, and any other
// stored value starts with Google.
String ads=new Prefs(mcontext).getString("ads","1");
if(ads.equals("1")) {
    // Facebook-first chain, attempt 1 of 9, using bannerid. The nine attempts run in three rounds
    // of Facebook bannerid, Google banner and Facebook bannerid2, each started only from the
    // previous one's failure. That makes three tries of each in all.
    new FacebookNative(mcontext, nativeAdContainer, view_ads,mcontext.getString(R.string.bannerid)).loadNativeAd(new FacebookNative.Callback() {
        @Override
        public void onFail() {
            // Attempt 2 of 9, a Google banner into content, started only after bannerid failed.
            // Google's callback also has onClose, which Facebook's two-method callback lacks.
            new GoogleBannerADs().Load(getContext(),content, new GoogleBannerADs.Callback() {
                @Override
                public void OnSuccess() {

                }

                @Override
                public void OnFail() {
                    // Attempt 3 of 9 uses the second id, bannerid2, and ends the first round.
                    new FacebookNative(mcontext, nativeAdContainer, view_ads,mcontext.getString(R.string.bannerid2)).loadNativeAd(new FacebookNative.Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onFail() {
                            // Attempt 4 of 9 begins the second round with bannerid again, and the
                            // same ids are retried in the same order.
                            new FacebookNative(mcontext, nativeAdContainer, view_ads,mcontext.getString(R.string.bannerid)).loadNativeAd(new FacebookNative.Callback() {
                                @Override
                                public void onSuccess() {

                                }

                                // Each retry builds a new FacebookNative that is handed the same
                                // container and root view as the earlier failed attempt.
                                @Override
                                public void onFail() {
                                    // Attempt 5 of 9, the second Google banner.
                                    new GoogleBannerADs().Load(getContext(), content, new GoogleBannerADs.Callback() {
                                        @Override
                                        public void OnSuccess() {

                                        }

                                        @Override
                                        public void OnFail() {
                                            // Attempt 6 of 9, bannerid2, ends round two.
                                            new FacebookNative(mcontext, nativeAdContainer, view_ads, mcontext.getString(R.string.bannerid2)).loadNativeAd(new FacebookNative.Callback() {
                                                @Override
                                                public void onSuccess() {

                                                }

                                                @Override
                                                public void onFail() {
                                                    // Attempt 7 of 9 starts the last round with
                                                    // bannerid.
                                                    new FacebookNative(mcontext, nativeAdContainer, view_ads,mcontext.getString(R.string.bannerid)).loadNativeAd(new FacebookNative.Callback() {
                                                        @Override
                                                        public void onSuccess() {

                                                        }

                                                        @Override
                                                        public void onFail() {
                                                            // Attempt 8 of 9, the last Google try in this chain.
                                                            new GoogleBannerADs().Load(getContext(), content, new GoogleBannerADs.Callback() {
                                                                @Override
                                                                public void OnSuccess() {

                                                                }

                                                                @Override
                                                                public void OnFail() {
                                                                    // Attempt 9 of 9, the final bannerid2 try.
                                                                    new FacebookNative(mcontext, nativeAdContainer, view_ads, mcontext.getString(R.string.bannerid2)).loadNativeAd(new FacebookNative.Callback() {
                                                                        @Override
                                                                        public void onSuccess() {

                                                                        }

                                                                        // End of the Facebook-first chain: after nine
                                                                        // failures nothing more is tried, and Load has no
                                                                        // callback to report it.
                                                                        @Override
                                                                        public void onFail() {

                                                                        }
                                                                    });
                                                                }

                                                                // Closing a Google ad starts no further attempt,
                                                                // because only OnFail moves the chain forward.
                                                                @Override
                                                                public void onClose() {

                                                                }
                                                            });
                                                        }
                                                    });
                                                }
                                            });
                                        }

                                        @Override
                                        public void onClose() {

                                        }
                                    });
                                }
                            });
                        }
                    });
                }

                // Closing this first Google banner ends nothing and starts nothing.
                @Override
                public void onClose() {

                }
            });
        }

        // A success on the very first attempt ends the chain at once.
        @Override
        public void onSuccess() {

        }
    });
}else
    {
        // Google-first chain, attempt 1 of 15. It runs three rounds of Google, Facebook bannerid,
        // Google, Google and Facebook bannerid2, so nine Google and six Facebook attempts in all,
        // each started from the previous failure.
        new GoogleBannerADs().Load(getContext(), content, new GoogleBannerADs.Callback() {
            @Override
            public void OnSuccess() {

            }

            @Override
            public void OnFail() {
                // Attempt 2 of 15, Facebook with bannerid after the first Google banner failed.
                new FacebookNative(mcontext, nativeAdContainer, view_ads,mcontext.getString(R.string.bannerid)).loadNativeAd(new FacebookNative.Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFail() {
                        // Attempt 3 of 15, Google again right after the Facebook failure.
                        new GoogleBannerADs().Load(getContext(), content, new GoogleBannerADs.Callback() {
                            @Override
                            public void OnSuccess() {

                            }

                            @Override
                            public void OnFail() {
                                // Attempt 4 of 15, a second Google try in a row with the same
                                // content container. For example, if Google fails at attempts 3
                                // and 4 but bannerid2 loads at attempt 5, the slot shows the
                                // Facebook ad and no sixth attempt starts.
                                new GoogleBannerADs().Load(getContext(), content, new GoogleBannerADs.Callback() {
                                    @Override
                                    public void OnSuccess() {

                                    }

                                    @Override
                                    public void OnFail() {
                                        // Attempt 5 of 15, Facebook bannerid2, ending the first
                                        // round.
                                        new FacebookNative(mcontext, nativeAdContainer, view_ads, mcontext.getString(R.string.bannerid2)).loadNativeAd(new FacebookNative.Callback() {
                                            @Override
                                            public void onSuccess() {

                                            }

                                            @Override
                                            public void onFail() {
                                                // Attempt 6 of 15 starts round two with Google.
                                                new GoogleBannerADs().Load(getContext(), content, new GoogleBannerADs.Callback() {
                                                    @Override
                                                    public void OnSuccess() {

                                                    }

                                                    @Override
                                                    public void OnFail() {
                                                        // Attempt 7 of 15, bannerid.
                                                        new FacebookNative(mcontext, nativeAdContainer, view_ads, mcontext.getString(R.string.bannerid)).loadNativeAd(new FacebookNative.Callback() {
                                                            @Override
                                                            public void onSuccess() {

                                                            }

                                                            @Override
                                                            public void onFail() {
                                                                // Attempt 8 of 15, Google.
                                                                new GoogleBannerADs().Load(getContext(), content, new GoogleBannerADs.Callback() {
                                                                    @Override
                                                                    public void OnSuccess() {

                                                                    }

                                                                    @Override
                                                                    public void OnFail() {
                                                                        // Attempt 9 of 15, Google twice in a row again.
                                                                        new GoogleBannerADs().Load(getContext(), content, new GoogleBannerADs.Callback() {
                                                                            @Override
                                                                            public void OnSuccess() {

                                                                            }

                                                                            @Override
                                                                            public void OnFail() {
                                                                                // Attempt 10 of 15, bannerid2, ends round two.
                                                                                new FacebookNative(mcontext, nativeAdContainer, view_ads, mcontext.getString(R.string.bannerid2)).loadNativeAd(new FacebookNative.Callback() {
                                                                                    @Override
                                                                                    public void onSuccess() {

                                                                                    }

                                                                                    @Override
                                                                                    public void onFail() {
                                                                                        // Attempt 11 of 15 starts the final round with
                                                                                        // Google.
                                                                                        new GoogleBannerADs().Load(getContext(), content, new GoogleBannerADs.Callback() {
                                                                                            @Override
                                                                                            public void OnSuccess() {

                                                                                            }

                                                                                            @Override
                                                                                            public void OnFail() {
                                                                                                // Attempt 12 of 15, bannerid.
                                                                                                new FacebookNative(mcontext, nativeAdContainer, view_ads, mcontext.getString(R.string.bannerid)).loadNativeAd(new FacebookNative.Callback() {
                                                                                                    @Override
                                                                                                    public void onSuccess() {

                                                                                                    }

                                                                                                    @Override
                                                                                                    public void onFail() {
                                                                                                        // Attempt 13 of 15, Google.
                                                                                                        new GoogleBannerADs().Load(getContext(), content, new GoogleBannerADs.Callback() {
                                                                                                            @Override
                                                                                                            public void OnSuccess() {

                                                                                                            }

                                                                                                            @Override
                                                                                                            public void OnFail() {
                                                                                                                // Attempt 14 of 15, the last Google try.
                                                                                                                new GoogleBannerADs().Load(getContext(), content, new GoogleBannerADs.Callback() {
                                                                                                                    @Override
                                                                                                                    public void OnSuccess() {

                                                                                                                    }

                                                                                                                    @Override
                                                                                                                    public void OnFail() {
                                                                                                                        // Attempt 15 of 15, the final bannerid2 try.
                                                                                                                        new FacebookNative(mcontext, nativeAdContainer, view_ads, mcontext.getString(R.string.bannerid2)).loadNativeAd(new FacebookNative.Callback() {
                                                                                                                            @Override
                                                                                                                            public void onSuccess() {

                                                                                                                            }

                                                                                                                            // After fifteen failures the Google-first chain ends
                                                                                                                            // with nothing more tried.
                                                                                                                            @Override
                                                                                                                            public void onFail() {

                                                                                                                            }
                                                                                                                        });
                                                                                                                    }

                                                                                                                    @Override
                                                                                                                    public void onClose() {

                                                                                                                    }
                                                                                                                });
                                                                                                            }

                                                                                                            @Override
                                                                                                            public void onClose() {

                                                                                                            }
                                                                                                        });
                                                                                                    }
                                                                                                });
                                                                                            }

                                                                                            @Override
                                                                                            public void onClose() {

                                                                                            }
                                                                                        });
                                                                                    }
                                                                                });
                                                                            }

                                                                            @Override
                                                                            public void onClose() {

                                                                            }
                                                                        });
                                                                    }

                                                                    @Override
                                                                    public void onClose() {

                                                                    }
                                                                });
                                                            }
                                                        });
                                                    }

                                                    @Override
                                                    public void onClose() {

                                                    }
                                                });
                                            }
                                        });
                                    }

                                    @Override
                                    public void onClose() {

                                    }
                                });
                            }

                            @Override
                            public void onClose() {

                            }
                        });
                    }
                });
            }

            // As at every level, closing the first Google ad leads to no Facebook attempt.
            @Override
            public void onClose() {

            }
        });
    }
        }else
        {
            // With ads switched off, only the Facebook container is emptied, and content keeps
            // what the layout inflated into it.
            nativeAdContainer.removeAllViews();
        }
    }
    /**
     * Runs from every constructor, so each new instance starts its own ad chain right away, and
     * every further call to Load would start another one.
     */
    public void initView(AttributeSet attrs) {
        view_ads = mInflater.inflate(R.layout.layout_banner_ads_small, this, true);
      nativeAdContainer=view_ads.findViewById(R.id.adsvuew);
        content=view_ads.findViewById(R.id.content);
        templateView = view_ads.findViewById(R.id.my_template);
        content_ads=view_ads.findViewById(R.id.content_ads);
        // Load runs last, after all view fields are found, because both chains hand
        // nativeAdContainer and content to the ad helpers.
        Load();
    }


}
