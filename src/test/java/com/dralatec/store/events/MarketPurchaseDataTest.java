/*
 * Checks that the MarketPurchaseData singleton writes the receipt and signature to the paths set
 * on it, replacing earlier contents, and reports each call to Unity, which the stub UnityPlayer
 * logs under the tag Unity.
 */
package com.dralatec.store.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ELLEVEL.android.AppHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MarketPurchaseDataTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void savesBothTextsOverWhatTheFilesHeld() throws Exception
	{
		File receipt = folder.newFile("receipt.txt");
		File signature = new File(folder.getRoot(), "signature.txt");
		// The old content is longer than the new receipt, so a write that did not truncate would
		// leave trailing text and fail the exact compare.
		Files.writeString(receipt.toPath(), "an older and longer receipt");
		MarketPurchaseData data = MarketPurchaseData.getInstance();
		data.SetReceiptPath(receipt.getPath());
		data.SetSignaturePath(signature.getPath());
		data.SavePurchaseData("{\"orderId\":\"1\"}", "c2lnbg==");

		assertEquals("{\"orderId\":\"1\"}", Files.readString(receipt.toPath()));
		assertEquals("c2lnbg==", Files.readString(signature.toPath()));
		assertEquals(Arrays.asList(
				"AndroidMarketPurchaseData.onSetReceiptPath(" + receipt.getPath() + ")",
				"AndroidMarketPurchaseData.onSetSignaturePath(" + signature.getPath() + ")",
				"AndroidMarketPurchaseData.onSaveReceipt({\"orderId\":\"1\"})",
				"AndroidMarketPurchaseData.onSaveSignature(c2lnbg==)"), AppHost.log("Unity"));
	}

	@Test
	public void emptyPathOrMissingFolderSavesNothing()
	{
		// The parent folder does not exist, so the save must not create folders on its way.
		File missing = new File(folder.getRoot(), "missing/signature.txt");
		MarketPurchaseData data = MarketPurchaseData.getInstance();
		data.SetReceiptPath("");
		data.SetSignaturePath(missing.getPath());
		data.SavePurchaseData("receipt", "signature");

		assertFalse(missing.exists());
		// The first two Unity messages come from the two Set calls; nothing after them means
		// neither save was reported.
		assertEquals(Collections.emptyList(), AppHost.log("Unity").subList(2, AppHost.log("Unity").size()));
	}
}
