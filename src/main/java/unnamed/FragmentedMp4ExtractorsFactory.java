package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor;

import java.util.Map;

public final class FragmentedMp4ExtractorsFactory implements ExtractorsFactory {

  /**
   * Shared instance, as the factory holds no state.
   */
  public static final FragmentedMp4ExtractorsFactory INSTANCE = new FragmentedMp4ExtractorsFactory();

  @Override
  public final Extractor[] createExtractors() {
    return new Extractor[]{new FragmentedMp4Extractor()};
  }

  @Override
  public Extractor[] createExtractors(Uri androidUri, Map responseHeaders) {
    // The Uri and response headers are passed through, together with this factory, to
    // the interface's default method rather than used here.
    return ExtractorsFactory.super.createExtractors(androidUri, responseHeaders);
  }
}
