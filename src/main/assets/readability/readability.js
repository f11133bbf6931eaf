// Hands the loaded page's article to the app: ShareActivity injects this script and
// ShareActivity.ArticleBridge.onArticleParsed receives JSON {title, content, lang}.
// content is the page's paragraph text (the article or main element when the page has one),
// paragraphs separated by blank lines; lang is the page's language code.
(function () {
    function clean(el) {
        return (el.innerText || el.textContent || '').replace(/\s+/g, ' ').trim();
    }
    try {
        var root = document.querySelector('article') || document.querySelector('main')
            || document.querySelector('[role="main"]') || document.body;
        var all = [];
        var longer = [];
        var paragraphs = root ? root.querySelectorAll('p') : [];
        for (var i = 0; i < paragraphs.length; i++) {
            var text = clean(paragraphs[i]);
            if (text.length > 0) {
                all.push(text);
                // Short paragraphs are mostly captions, bylines and buttons.
                if (text.length >= 40) {
                    longer.push(text);
                }
            }
        }
        var parts = longer.length > 0 ? longer : all;
        if (parts.length === 0 && root) {
            var whole = clean(root);
            if (whole.length > 0) {
                parts.push(whole);
            }
        }
        var heading = root ? root.querySelector('h1') : null;
        var article = {
            title: document.title || (heading ? clean(heading) : ''),
            content: parts.join('\n\n'),
            lang: (document.documentElement.lang || '').toLowerCase()
        };
        Android.onArticleParsed(JSON.stringify(article));
    } catch (e) {
        Android.onArticleParsed(JSON.stringify({title: document.title || '', content: '', lang: ''}));
    }
})();
