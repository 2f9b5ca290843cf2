package com.eldania.dcrrishlen.Fragment;

import com.eldania.dcrrishlen.R;

/**
 * The sample twin of GiftEntry: the same steps and the same optional "id" argument, offering the
 * products of FetchProduct and posting the line to MRSampleEntry.
 */
public class SampleEntry extends GiftEntry {

    public SampleEntry() {
        layout = R.layout.sample_entry;
        productEndpoint = "FetchProduct";
        entryEndpoint = "MRSampleEntry";
    }
}
