// Stand-in for the LimeSurvey offline survey template's assets (stylesheet, script, image), served
// by LimeSurveyServer. The script carries the functions the app calls in its WebViews (publishSchema,
// init, setup*Mode, navigation, saveIncompleteResults, prefill, resumeIncomplete, checkconditions)
// with a small jQuery-like $ for the calls the app injects, and calls window.Android as the
// template does. It runs in a browser; Robolectric's WebView runs no script.
package com.galsavo.offlinesurveys.stubs;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public final class OfflineTemplate {

    static final String CSS = "body{font-family:sans-serif;margin:8px}.question{margin:12px 0}"
            + ".question label{display:block;font-weight:bold}.mandatory-check-at-submit .question label:after{content:' *'}";

    /**
     * checkconditions and ExprMgr_process_relevance_and_tailoring have empty bodies, so no
     * condition or tailoring is applied and show() reports every question as relevant, whereas
     * LimeSurvey's functions of those names evaluate the survey's conditions.
     */
    static final String JS = """
            (function () {
              function Q(n) { this.n = n; }
              function each(q, f) { q.n.forEach(f); return q; }
              Q.prototype = {
                val: function (v) { return v === undefined ? (this.n[0] || {}).value : each(this, function (e) { e.value = v; }); },
                text: function (t) { return each(this, function (e) { e.textContent = t; }); },
                attr: function (k, v) { return each(this, function (e) { e.setAttribute(k, v); }); },
                data: function (k, v) { return each(this, function (e) { e.dataset[k] = v; }); },
                css: function (k, v) { return each(this, function (e) { e.style[k] = v; }); },
                addClass: function (c) { return each(this, function (e) { e.classList.add(c); }); },
                show: function () { return each(this, function (e) { e.style.display = ''; }); },
                hide: function () { return each(this, function (e) { e.style.display = 'none'; }); },
                trigger: function (t) { return each(this, function (e) { e.dispatchEvent(new Event(t)); }); }
              };
              window.$ = function (sel) {
                if (sel === ':hidden') {
                  return new Q([].filter.call(document.querySelectorAll('body *'), function (e) { return e.offsetParent === null; }));
                }
                return new Q([].slice.call(document.querySelectorAll(sel)));
              };
            })();
            var started = '', current = 0, byQuestion = false;
            function now() { return new Date().toISOString().replace('T', ' ').substring(0, 19); }
            function questions() { return [].slice.call(document.querySelectorAll('form#limesurvey .question')); }
            function sid() { return document.getElementById('sid').value; }
            function answers(done) {
              var a = [].map.call(document.querySelectorAll('form#limesurvey .question input'), function (e) { return {name: e.name, value: e.value}; });
              a.push({name: 'startdate', value: started}, {name: 'datestamp', value: now()},
                     {name: 'startlanguage', value: 'en'}, {name: 'lastpage', value: String(current + 1)});
              if (done) { a.push({name: 'submitdate', value: now()}); }
              return JSON.stringify(a);
            }
            function publishSchema() {
              var schema = [{name: 'lastpage', title: 'Last page'}, {name: 'startlanguage', title: 'Start language'},
                            {name: 'submitdate', title: 'Date submitted'}, {name: 'startdate', title: 'Date started'},
                            {name: 'datestamp', title: 'Date last action'}];
              questions().forEach(function (q) {
                schema.push({name: q.querySelector('input').name, title: q.querySelector('label').textContent});
              });
              Android.publishSurveyIDANDSchema(sid(), '', JSON.stringify(schema));
            }
            function show() {
              questions().forEach(function (q, i) { q.style.display = (!byQuestion || i === current) ? '' : 'none'; });
              Android.buildIndexInfo(JSON.stringify({current: String(current), index: questions().map(function (q, i) {
                return {id: String(i), title: q.querySelector('label').textContent, relevance: true};
              })}));
            }
            function init() {
              started = started || now();
              document.getElementById('limesurvey').onsubmit = function (ev) {
                ev.preventDefault();
                Android.saveResults(answers(true), false);
              };
              // The app shows its loading dialog when it reveals the page, a second after load.
              setTimeout(function () { Android.hideLoading(); }, 1500);
            }
            function setupGroupByGroupMode() { byQuestion = false; show(); }
            function setupQuestionByQuestionMode() { byQuestion = true; show(); }
            function navigateToGroup(id) { current = parseInt(id, 10); show(); }
            function navigateToPrevGroup() { if (current > 0) { current--; } show(); }
            function navigateToPrevQuestion() { navigateToPrevGroup(); }
            function saveIncompleteResults() {
              [].forEach.call(document.querySelectorAll('input'), function (e) { e.setAttribute('value', e.value); });
              Android.saveIncompleteResults(answers(false), '<!DOCTYPE html>' + document.documentElement.outerHTML);
            }
            function prefill(data) {
              JSON.parse(data).forEach(function (a) { var e = document.getElementById(a.name); if (e) { e.value = a.value; } });
            }
            function resumeIncomplete() { init(); setupGroupByGroupMode(); }
            function checkconditions() { }
            function ExprMgr_process_relevance_and_tailoring() { }
            """;

    /** A 1x1 transparent PNG. */
    static final byte[] LOGO = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=");

    private OfflineTemplate() {
    }

    /** The asset with this name, or null. */
    public static byte[] resource(String name) {
        switch (name) {
            case "offline.css": return CSS.getBytes(StandardCharsets.UTF_8);
            case "offline.js": return JS.getBytes(StandardCharsets.UTF_8);
            case "logo.png": return LOGO;
            default: return null;
        }
    }

    public static String type(String path) {
        return path.endsWith(".css") ? "text/css" : path.endsWith(".js") ? "application/javascript" : path.endsWith(".png") ? "image/png" : "text/html";
    }
}
