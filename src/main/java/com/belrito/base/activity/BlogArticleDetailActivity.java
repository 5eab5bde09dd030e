/*
 * Looks the article up among the stored blog articles by the id it was opened with, then fills the
 * title, the browser button and a web view with its HTML content. If nothing matches, the screen
 * closes before any view is filled.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import app.checkout.ProductRepository;
import app.model.Article;
import com.belrito.base.R;
import io.realm.Realm;

/** A stored blog article ("articleId" extra): its title and HTML content; "open in browser" opens its web page. */
public class BlogArticleDetailActivity extends BelritoBaseActivity {
    public Article article;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_article);
        findViewById(R.id.articleBackBtn).setOnClickListener(v -> onBackPressed());
        String articleId = bundle.getString("articleId");
        // Scans every stored article without stopping at a match. With duplicate ids the last one
        // wins, and a missing articleId extra matches nothing.
        for (Article stored : ProductRepository.getBlogArticles(Realm.getDefaultInstance())) {
            if (stored.getId().equals(articleId)) {
                article = stored;
            }
        }
        // No article matched, so finish and return before any view below reads the null article.
        if (article == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.articleTitle)).setText(article.getTitle());
        findViewById(R.id.articleBrowserBtn).setVisibility(article.getUrl() != null ? android.view.View.VISIBLE : android.view.View.GONE);
        findViewById(R.id.articleBrowserBtn).setOnClickListener(new app.dispatch.ClickDispatcher(this));
        // Null content becomes an empty page instead of being passed to the web view.
        String content = article.getContent() != null ? article.getContent() : "";
        ((WebView) findViewById(R.id.articleContent)).loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
    }
}
