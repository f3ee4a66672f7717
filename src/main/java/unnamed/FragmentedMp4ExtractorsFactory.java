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
    return FragmentedMp4Extractor._lambda$static$0();
  }

  @Override
  public Extractor[] createExtractors(Uri androidUri, Map responseHeaders) {
    // The Uri and response headers are passed through, together with this factory, to
    // ExtractorsHelper rather than used here.
    return ExtractorsHelper.createExtractors(this, androidUri, responseHeaders);
  }
}
