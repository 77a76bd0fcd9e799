package app.addlink.listeners;

import java.util.Objects;

import app.data.links.LinksEntity;

/**
 * Deletes the link stored by a cancelled add, and only when its URL matches the text captured at
 * cancel time.
 */
public final class CancelLinkTask implements Runnable {
  public final AddLinkViewModel viewModel;
  public final String url;

  public CancelLinkTask(AddLinkViewModel viewModel,
      String url) {
    this.viewModel = viewModel;
    this.url = url;
  }

  @Override
  public void run() {
    try {
      AddLinkViewModel model = this.viewModel;
      String linkUrl = this.url;
      int retries = 0;
      // Wait up to 60 seconds for a running add to finish before deleting its link.
      while (model.initialized && retries < 60) {
        // If initialized is still true after the 60th poll, deletion goes ahead anyway.
        Thread.sleep(1000L);
        String message = "AddLinkViewModel.cancelAddLink(). delete link retry " + ++retries;
      }
      LinksEntity entity = model.currentLink;
      // A null currentLink means the add stored nothing to undo.
      if (entity != null) {
        // Objects.equals covers a null url or a null stored link without throwing.
        if (Objects.equals(linkUrl, entity.link)) {
          String message = "AddLinkViewModel.cancelAddLink(). url " + linkUrl + " delete link " + model.currentLink;
          model.repository.deleteById(model.currentLink.id);
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows checked exceptions (from Thread.sleep) without declaring them.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
