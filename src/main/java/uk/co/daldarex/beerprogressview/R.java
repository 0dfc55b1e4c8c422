package uk.co.daldarex.beerprogressview;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {
        }

        public static final int beerColor = 2130968645;
        public static final int beerProgress = 2130968646;
        public static final int bubbleColor = 2130968670;
        public static final int bubbleCount = 2130968671;
        public static final int customFont = 2130968789;
        public static final int waveAmplitude = 2130969286;
        public static final int waveBorderRadius = 2130969287;
        public static final int waveBorderWidth = 2130969288;
        public static final int waveMax = 2130969289;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int BeerProgressView_beerColor = 0;
        public static final int BeerProgressView_beerProgress = 1;
        public static final int BeerProgressView_bubbleColor = 2;
        public static final int BeerProgressView_bubbleCount = 3;
        public static final int BeerProgressView_waveAmplitude = 4;
        public static final int BeerProgressView_waveBorderRadius = 5;
        public static final int BeerProgressView_waveBorderWidth = 6;
        public static final int BeerProgressView_waveMax = 7;
        public static final int[] BeerProgressView = new int[] {
                uk.co.daldarex.beerprogressview.R.attr.beerColor,
                uk.co.daldarex.beerprogressview.R.attr.beerProgress,
                uk.co.daldarex.beerprogressview.R.attr.bubbleColor,
                uk.co.daldarex.beerprogressview.R.attr.bubbleCount,
                uk.co.daldarex.beerprogressview.R.attr.waveAmplitude,
                uk.co.daldarex.beerprogressview.R.attr.waveBorderRadius,
                uk.co.daldarex.beerprogressview.R.attr.waveBorderWidth,
                uk.co.daldarex.beerprogressview.R.attr.waveMax
        };

        public static final int TextViewPlus_customFont = 0;
        public static final int[] TextViewPlus = new int[] {
                uk.co.daldarex.beerprogressview.R.attr.customFont
        };
    }
}
