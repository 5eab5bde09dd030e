/*
 * Lists, by title, the stored articles that belong to the blog the screen was opened for, and
 * opens the article screen for a tapped row. The articles list and the titles list are filled
 * together in the same order, so a row's position indexes both.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.checkout.ProductRepository;
import app.model.Article;
import com.belrito.base.R;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * A blog ("blogId", "blogName" extras): its title and the stored articles of the blog; an article
 * opens on the article screen.
 */
public class CommonBlogActivity extends BelritoBaseActivity {
    public final List<Article> articles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog);
        findViewById(R.id.blogBackBtn).setOnClickListener(new app.dispatch.ClickDispatcher(this));
        ((TextView) findViewById(R.id.blogTitle)).setText(bundle.getString("blogName"));
        String blogId = bundle.getString("blogId");
        List<String> titles = new ArrayList<>();
        for (Article article : ProductRepository.getBlogArticles(Realm.getDefaultInstance())) {
            // Articles without a blog are skipped, and a missing blogId extra matches none, which
            // leaves the list empty.
            if (article.getBlog() != null && article.getBlog().getId().equals(blogId)) {
                articles.add(article);
                titles.add(article.getTitle());
            }
        }
        ListView list = findViewById(R.id.blogArticleList);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        // Passes the tapped article's id as the articleId extra that the article screen searches
        // the stored articles for.
        list.setOnItemClickListener((parent, view, position, id) -> startActivity(
                new Intent(this, BlogArticleDetailActivity.class).putExtra("articleId", articles.get(position).getId())));
    }
}
